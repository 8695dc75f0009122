package net.pelvevel.isporty.field.subfeature_pass.view;

/**
 * Firestore collection names.
 */
public enum FCR {
    Recent
}
