/*
 * Marker subtype of okdownload's FileBusyAfterRunException with no added members.
 */
package download.exception;

import com.liulishuo.okdownload.core.exception.FileBusyAfterRunException;

public final class FileBusyException extends FileBusyAfterRunException {
}
