package app.base;

import app.util.function.ComponentOwner;
import lifecycle.ViewModelComponents;

/**
 * Builder a view model component must satisfy, exposed through ComponentOwner.
 */
public abstract class ComponentBase implements ViewModelComponents.ComponentBuilder, ComponentOwner {
}
