<%-- Into the portal: the sign-in form comes first for someone not signed in --%>
<a class="loginButton" href="/ttsvr/<%= request.getAttribute("loginNavId") %>.html">Login</a>
