package com.torsalia.core.protocol.utils.recyclable;

import java.util.Collection;

/**
 * Represents a collection that can be recycled
 *
 */
public interface RecyclableCollection<E> extends Collection<E>
{

    /**
     * Recycle this collection
     */
    void recycle();

}
