/*
 * Concrete, empty subclass; all of its behaviour comes from SignInClientBase and its parents.
 */
package app.signin;

public class SignInClient extends SignInClientBase {

}
