/*
 * Marker interface for a Disposable; it declares no members of its own.
 */
package lornelia;

import com.badlogic.gdx.utils.Disposable;

public interface AdsStub extends Disposable {
}
