package app.downloads.ui

/** Set on the theme picker's adapter; a swatch tap reaches the settings screen through it. */
interface OnThemeSelectedListener
