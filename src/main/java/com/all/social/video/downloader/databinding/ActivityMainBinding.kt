package com.all.social.video.downloader.databinding

/** The binding of activity_main, whose root is the fragment container. */
typealias ActivityMainBinding = app.databinding.FrameLayoutBinding
