package viewcompat

// AndroidX core's content-receiving types under the names the merged PaidEventHandler uses.

typealias ContentInfoBuilder = androidx.core.view.ContentInfoCompat.Builder

typealias ContentInfoBuilderApi31 = androidx.core.view.ContentInfoCompat.Builder

typealias ContentInfoBuilderCompat = androidx.core.view.ContentInfoCompat.Builder

typealias ViewContentHelper = androidx.core.view.ViewCompat
