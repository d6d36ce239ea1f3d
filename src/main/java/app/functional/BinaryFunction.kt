/*
 * Two-argument function type; its operator invoke allows call syntax f(a, b).
 */
package app.functional

interface BinaryFunction<P1,P2,R> {
	operator fun invoke(P1:P1,P2:P2):R
}
