<?xml version="1.0" encoding="UTF-8"?>
<!-- Renders the WADL of the portal's web services as an HTML page: one row a resource method. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform" xmlns:wadl="http://wadl.dev.java.net/2009/02">
	<xsl:output method="html" encoding="UTF-8"/>
	<xsl:template match="/wadl:application">
		<html>
			<head><title>SkyPEPi web services</title></head>
			<body>
				<h1>SkyPEPi web services</h1>
				<p>Base: <xsl:value-of select="wadl:resources/@base"/></p>
				<table border="1">
					<tr><th>Path</th><th>Method</th><th>Parameters</th><th>Produces</th></tr>
					<xsl:for-each select="//wadl:resource/wadl:method">
						<tr>
							<td><xsl:for-each select="ancestor::wadl:resource"><xsl:value-of select="@path"/>/</xsl:for-each></td>
							<td><xsl:value-of select="@name"/></td>
							<td><xsl:for-each select="wadl:request/wadl:param"><xsl:value-of select="@name"/><xsl:text> </xsl:text></xsl:for-each></td>
							<td><xsl:for-each select="wadl:response/wadl:representation"><xsl:value-of select="@mediaType"/><xsl:text> </xsl:text></xsl:for-each></td>
						</tr>
					</xsl:for-each>
				</table>
			</body>
		</html>
	</xsl:template>
</xsl:stylesheet>
