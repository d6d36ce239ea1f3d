/*
 * Disposable that turns a float into a long size through computeSize.
 */
package lornelia;

import com.badlogic.gdx.utils.Disposable;

public interface SizeComputer extends Disposable
{
    @Override
    void dispose();
    long computeSize(float value);
}
