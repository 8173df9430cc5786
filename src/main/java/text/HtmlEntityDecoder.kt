package text

// The unescapers of text.escape under the package MediaUtils imports them from.
typealias HtmlEntityDecoder = text.escape.HtmlEntityDecoder
