package fb

// Names the code uses in this package for the app's shared helpers; each points at the
// helper's one home.
typealias b1_2 = com.google.firebase.remoteconfig.FirebaseRemoteConfig
