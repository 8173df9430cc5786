package androidx.lifecycle

// MutableLiveData under the short name MediaRegistry uses.
typealias h0_2<T> = MutableLiveData<T>
