package browser

// The login screen's web view client under the package LoginActivity imports it from.
typealias LoginWebViewClient = app.login.web.LoginWebViewClient
