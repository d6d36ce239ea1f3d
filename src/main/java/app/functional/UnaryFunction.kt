/*
 * One-argument function type; its operator invoke allows call syntax f(a).
 */
package app.functional

interface UnaryFunction<P1,R> {
	operator fun invoke(P1:P1):R
}
