/*
 * Lets the app watch the reply codes of every call (the main screen acts on 401).
 */
package app.galmenix.com.hhsdk.net;

import java.util.ArrayList;
import java.util.List;

public class HHNetApplicationConfig {
    private static final List<Observer> observers = new ArrayList<>();

    public interface Observer {
        void onCode(int code, String desc);
    }

    public static void addObserver(Observer observer) {
        observers.add(observer);
    }

    public static void removeObserver(Observer observer) {
        observers.remove(observer);
    }

    static void notify(int code, String desc) {
        for (Observer observer : new ArrayList<>(observers)) {
            observer.onCode(code, desc);
        }
    }
}
