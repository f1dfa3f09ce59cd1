package registry

/**
 * Marks a class that creates a Firebase component.
 */
interface ComponentCreator
