/*
 * Keeps a photo's path, name and type, which can be read and set. It also keeps an upload value
 * that can only be set, so nothing here reads it back.
 */
package dev.briroren.partners.model;

// An entry of the photo upload queue; stays on the device.
public class Images {
    private String path;
    private String name;
    private String type;
    private String upload;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUpload(String upload) {
        this.upload = upload;
    }
}
