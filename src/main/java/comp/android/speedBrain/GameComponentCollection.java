/*
 * A collection of drawable game components backed by an ArrayList, in which the single-argument
 * add calls Initialize and then LoadContent on a component before storing it. The other members
 * pass straight through to the list, so addAll and the indexed add store components without
 * initializing or loading them.
 */
package comp.android.speedBrain;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class GameComponentCollection implements Collection<DrawableGameComponent>{
	protected List<DrawableGameComponent> components=new ArrayList<DrawableGameComponent>();
	
	// Components are initialized and loaded as they are added
	@Override
	public boolean add(DrawableGameComponent component) {
		// Both calls happen before the component enters the list, so an exception in either leaves
		// the list unchanged.
		component.Initialize();
		component.LoadContent();
		
		return components.add(component);
	}

	public DrawableGameComponent get (int index){
		return components.get(index);
	}
	/**
	 * Unlike add(component), this inserts without calling Initialize or LoadContent; the index
	 * must be between 0 and size, or the list throws IndexOutOfBoundsException.
	 */
	public void add (int index, DrawableGameComponent component){
		 components.add(index,component);
	}
	@Override
	public boolean addAll(Collection<? extends DrawableGameComponent> collection) {
		return components.addAll(collection);
	}

	@Override
	public void clear() {
		 components.clear();
	}

	@Override
	public boolean contains(Object object) {
		return components.contains(object);
	}

	@Override
	public boolean containsAll(Collection<?> collection) {
		return components.containsAll(collection);
	}

	@Override
	public boolean isEmpty() {
		return components.isEmpty();
	}

	@Override
	public Iterator<DrawableGameComponent> iterator() {
		// Returns the list's own iterator, so adding or removing components while iterating
		// typically makes its next call throw ConcurrentModificationException.
		return components.iterator();
	}

	@Override
	public boolean remove(Object object) {
		return components.remove(object);
	}

	@Override
	public boolean removeAll(Collection<?> collection) {
		return components.removeAll(collection);
	}

	@Override
	public boolean retainAll(Collection<?> collection) {
		return components.retainAll(collection);
	}

	@Override
	public int size() {
		return components.size();
	}

	@Override
	public Object[] toArray() {
		return components.toArray();
	}

	@Override
	public <T> T[] toArray(T[] array) {
		return components.toArray(array);
	}
	
}
