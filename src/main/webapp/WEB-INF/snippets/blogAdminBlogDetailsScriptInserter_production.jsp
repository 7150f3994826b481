<script type="text/javascript">
	if (window.CKEDITOR) {
		var areas = document.querySelectorAll("textarea[name^='ckeditorContentWithImage_']");
		for (var i = 0; i < areas.length; i++) CKEDITOR.replace(areas[i]);
	}
</script>
