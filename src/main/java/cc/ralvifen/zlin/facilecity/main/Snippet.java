/*
 * Holds an empty main method that does nothing when run.
 */
package cc.ralvifen.zlin.facilecity.main;

public class Snippet {

    public static void main(String[] args) {
    }
}
