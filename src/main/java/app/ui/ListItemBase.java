package app.ui;

/**
 * Kelas dasar abstrak tanpa anggota.
 */
public abstract class ListItemBase {
}
