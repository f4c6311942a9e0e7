package contracts;

/** Stand-in for androidx's StartActivityForResult contract: an Intent in, an ActivityResult out. */
public final class FilePickContract extends RequestContract {
    public FilePickContract() {
        super(2);
    }
}
