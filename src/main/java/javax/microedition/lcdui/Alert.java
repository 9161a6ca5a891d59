package javax.microedition.lcdui;

public class Alert extends Screen {

    public Alert(String title) {
        setTitle(title);
    }
}
