/*
 * Builds one instance lazily from the first call's argument under double-checked locking; later
 * arguments are ignored and the creator is released.
 */
package com.ixrara.ugo.util

/**
 * Double Checked Singleton usage.
 */
open class UgoBaseSingleton<T, in A>(creator: (A) -> T) {
    private var creator: ((A) -> T)? = creator
    @Volatile
    private var instance: T? = null

    fun getInstance(arg: A): T =
        instance ?: synchronized(this) {
            instance ?: creator!!(arg).also {
                instance = it
                creator = null
            }
        }
}
