/*
 * InterruptException subtype whose printStackTrace throws IllegalAccessError instead of printing.
 */
package download.exception;

import com.liulishuo.okdownload.core.exception.InterruptException;

public final class InterruptSignal extends InterruptException {

  @Override
  public final void printStackTrace() {

    throw new IllegalAccessError("Stack is ignored for signal");
  }
}
