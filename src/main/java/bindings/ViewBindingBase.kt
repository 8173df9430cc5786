package bindings

/** Another name of the layout binding base. */
typealias ViewBindingBase = binding.ViewBindingBase
