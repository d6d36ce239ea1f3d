package runtime

/**
 * Arity is the parameter count, fixed for the lifetime of the function object.
 */
internal interface FunctionBase<out R> {
    /**
     * Returns the arity of this function, that is, the number of parameters of this function.
     */
    val arity: Int
}
