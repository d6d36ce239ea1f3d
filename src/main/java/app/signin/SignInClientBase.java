/*
 * Abstract binder stub that takes on the SignInCallbacks contract without adding any members.
 */
package app.signin;

import binder.BaseStub;

public abstract class SignInClientBase extends BaseStub implements SignInCallbacks
{

}
