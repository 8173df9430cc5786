package app.databinding

/** The home screen's name for its layout binding. */
typealias FragmentHomeBinding = HomeScreenBase
