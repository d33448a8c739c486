package BeansRepository;

/**
 * An id and a name, for the items of a combo box, which shows the name.
 */
public class beansGenericoString {
    private String id;
    private String nombre;

    public beansGenericoString(String id, String nombre) {
        this.id = id;
        this.nombre = nombre;
    }

    public String getId() {
        return id;
    }

    public String getNombre() {
        return nombre;
    }

    public String toString() {
        return nombre;
    }
}
