package revenue

// The ads code names the revenue types from here.

typealias AdRevenue = app.revenue.AdRevenue

typealias AdFormat = app.revenue.AdFormat

typealias AdPlatform = app.revenue.AdPlatform

typealias AdNetwork = app.revenue.AdNetwork
