// Posts a form in the background to its action (else to its page) and hands the answer to done.
function postForm(form, done) {
	return postFields(form.getAttribute("action") || location.href, new FormData(form), done);
}

// Posts the fields (a FormData, or an object of names and values) in the background to url and hands the answer to done.
function postFields(url, fields, done) {
	var x = new XMLHttpRequest();
	x.onload = function() { done(x.responseText); };
	x.open("POST", url);
	x.setRequestHeader("Content-Type", "application/x-www-form-urlencoded");
	x.send(new URLSearchParams(fields));
	return false;
}
