package BeansRepository;

/**
 * A company for the company combo boxes, which show its name. Two beans are equal when their ids are,
 * so a new bean with the current company's id selects the loaded one. The two further strings of the
 * constructor are read by no screen here.
 */
public class beansEmpresas {
    private String id;
    private String nombre;

    public beansEmpresas(String id, String nombre, String dato3, String dato4) {
        this.id = id;
        this.nombre = nombre;
    }

    public String getId() {
        return id;
    }

    public boolean equals(Object o) {
        return o instanceof beansEmpresas && id.equals(((beansEmpresas)o).id);
    }

    public int hashCode() {
        return id.hashCode();
    }

    public String toString() {
        return nombre;
    }
}
