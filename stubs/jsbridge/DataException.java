// Stands in for the Safe-Java-JS-WebView-Bridge's callback exception: the page's callback can't be reached.
package jsbridge;

public class DataException extends Exception {
    public DataException(String message) {
        super(message);
    }
}
