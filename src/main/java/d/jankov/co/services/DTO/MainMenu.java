/*
 * Mutable holder for one menu entry, filled through setters; the tests build entries this way and
 * read the name back from each card's title.
 */
package d.jankov.co.services.DTO;

/**
 * One menu card: its name, description and image resource.
 */
public class MainMenu {

    private String name;
    private String description;
    /**
     * Defaults to 0 when setImage is never called.
     */
    private int image;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }
}
