package lornelia;

import utils.Disposable;

public interface AdsStub extends Disposable {
}
