package app.notify

typealias NotificationHelper = notification.NotificationHelper
