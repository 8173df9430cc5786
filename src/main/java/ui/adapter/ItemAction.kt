package ui.adapter

/** What a settings row does: a tap on the row, or a change of the row's switch. */
abstract class ItemAction {
    /**
     * Both hooks do nothing by default, so a row overrides only the one it uses.
     */
    open fun onClick() {}

    open fun onCheckedChanged(position: Int, isChecked: Boolean) {}
}
