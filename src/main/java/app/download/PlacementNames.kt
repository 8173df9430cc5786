package app.download

// The screens name the placement map from here, as ScreenNames or DownloadCategories.

typealias ScreenNames = download.PlacementManager

typealias DownloadCategories = download.PlacementManager
