package runner

/** EmojiCompat's span, under the name AppContainer's delete-surrounding helper looks for. */
typealias TextSpan = androidx.emoji2.text.EmojiSpan
