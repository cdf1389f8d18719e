package comp.android.speedBrain;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Collection backed by a list. Only the single-argument add prepares a component.
 */
public class GameComponentCollection implements Collection<DrawableGameComponent>{
	protected List<DrawableGameComponent> componse=new ArrayList<DrawableGameComponent>();
	
	// Components are initialized and loaded as they are added
	@Override
	public boolean add(DrawableGameComponent arg0) {
		// Initialize runs before LoadContent, and both run before the component joins the list. If
		// either throws, the component is not added.
		arg0.Initialize();
		arg0.LoadContent();
		
		return componse.add(arg0);
	}

	public DrawableGameComponent get (int arg0){
		return componse.get(arg0);
	}
	/**
	 * Indexed add and addAll insert without calling Initialize or LoadContent, so callers must
	 * prepare those components themselves.
	 */
	public void add (int arg0, DrawableGameComponent arg1){
		 componse.add(arg0,arg1);
	}
	@Override
	public boolean addAll(Collection<? extends DrawableGameComponent> arg0) {
		return componse.addAll(arg0);
	}

	@Override
	public void clear() {
		 componse.clear();
	}

	@Override
	public boolean contains(Object arg0) {
		return componse.contains(arg0);
	}

	@Override
	public boolean containsAll(Collection<?> arg0) {
		return componse.containsAll(arg0);
	}

	@Override
	public boolean isEmpty() {
		return componse.isEmpty();
	}

	@Override
	public Iterator<DrawableGameComponent> iterator() {
		return componse.iterator();
	}

	@Override
	public boolean remove(Object arg0) {
		return componse.remove(arg0);
	}

	@Override
	public boolean removeAll(Collection<?> arg0) {
		return componse.removeAll(arg0);
	}

	@Override
	public boolean retainAll(Collection<?> arg0) {
		return componse.retainAll(arg0);
	}

	@Override
	public int size() {
		return componse.size();
	}

	@Override
	public Object[] toArray() {
		return componse.toArray();
	}

	@Override
	public <T> T[] toArray(T[] arg0) {
		return componse.toArray(arg0);
	}
	
}
