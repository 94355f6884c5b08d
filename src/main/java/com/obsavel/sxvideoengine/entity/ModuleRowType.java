/*
 * Holds ModelEntity items in an ArrayList whose Object-typed indexOf, lastIndexOf, remove and
 * contains reject any other argument type with -1 or false. Accepted arguments are cast and passed
 * to ModelEntity overloads that call ArrayList directly.
 */
package com.obsavel.sxvideoengine.entity;

import java.util.ArrayList;

public final class ModuleRowType extends ArrayList<ModelEntity> {
   // Object overloads only accept ModelEntity elements and delegate to the typed overloads.
   @Override
   public final int indexOf(Object element) {
      return !(element instanceof ModelEntity) ? -1 : this.indexOf((ModelEntity)element);
   }

   public int indexOf(ModelEntity entity) {
      return super.indexOf(entity);
   }

   @Override
   public final int lastIndexOf(Object element) {
      return !(element instanceof ModelEntity) ? -1 : this.lastIndexOf((ModelEntity)element);
   }

   public int lastIndexOf(ModelEntity entity) {
      return super.lastIndexOf(entity);
   }

   /**
    * Delegates to removeAt, which calls ArrayList.remove(int) and returns the removed entity; an
    * index out of range throws IndexOutOfBoundsException.
    */
   public final ModelEntity removeItem(int index) {
      return this.removeAt(index);
   }

   @Override
   public final boolean remove(Object element) {
      return !(element instanceof ModelEntity) ? false : this.remove((ModelEntity)element);
   }

   /**
    * The super call resolves to ArrayList.remove(Object), so this removes the first equal entity,
    * not an index.
    */
   public boolean remove(ModelEntity entity) {
      return super.remove(entity);
   }

   public ModelEntity removeAt(int index) {
      return super.remove(index);
   }

   public boolean contains(ModelEntity entity) {
      return super.contains(entity);
   }

   @Override
   public final boolean contains(Object element) {
      return !(element instanceof ModelEntity) ? false : this.contains((ModelEntity)element);
   }

   public int getSize() {
      return super.size();
   }

   /**
    * Routed through getSize, which reads ArrayList's own count.
    */
   @Override
   public final int size() {
      return getSize();
   }
}
