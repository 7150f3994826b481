// Posts a form in the background to its action (else to its page) and hands the answer to done.
function postForm(form, done) {
	var x = new XMLHttpRequest();
	x.onload = function() { done(x.responseText); };
	x.open("POST", form.getAttribute("action") || location.href);
	x.setRequestHeader("Content-Type", "application/x-www-form-urlencoded");
	x.send(new URLSearchParams(new FormData(form)));
	return false;
}
