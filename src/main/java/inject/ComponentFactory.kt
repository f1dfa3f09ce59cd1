package inject

/** Makes components of type [T]. */
interface ComponentFactory<T>
