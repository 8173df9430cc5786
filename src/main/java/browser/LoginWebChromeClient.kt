package browser

// The login screen's chrome client under the package LoginActivity imports it from.
typealias LoginWebChromeClient = app.login.web.LoginWebChromeClient
