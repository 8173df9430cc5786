package logging

// Names the code uses in this package for the app's shared helpers; each points at the
// helper's one home.
typealias AdLogger = AdAnalytics
