// Stand-in for the AppsFlyer purchase connector (com.appsflyer:purchase-connector), which no
// registry serves here: the store a PurchaseClient observes.
package com.appsflyer.api

enum class Store { GOOGLE }
