/*
 * Holds an id, title and url as public mutable strings; the constructor takes id first.
 */
package app.model;

public class Triple {
    public  String title;
    public String url;
    public String id;
    public Triple(String id,String title, String url) {
        this.title = title;
        this.url = url;
        this.id=id;
    }
}
