package garranor.core.controller;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;

import garranor.core.controller.factory.ControllerFactory;
import garranor.core.parser.EvalResult;
import garranor.gui.common.GlobalSettings;

/**
 * 
 * Abstract class representing generic elements controllers.
 *
 * @param <T>
 *          the type of the contained elements
 */
public abstract class Controller<T extends Controller<?>>
    implements Serializable {

  /**
   * Must stay fixed for existing serialized projects to load.
   */
  private static final long serialVersionUID = 8887011264506313334L;
  // Prefix used for generated element names
  protected String defaultGenericTypeNamePrefix;
  // The collection of elements belonging to the controller
  protected ArrayList<T> elements;
  // Counter to keep track of the default element names
  // should the user not supply one.
  protected int elementNameCounter = 0;
  // The element factory with method to create new elements
  protected ControllerFactory<T> elementFactory;

  // This element's name, parent and evaluation result.
  // They all have corresponding setters and getters.
  protected transient SimpleStringProperty elementName = new SimpleStringProperty(
      "");
  // NOTE: These properties cannot be serialized by default,
  // thus they MUST be transient and are handled by
  // writeObject/readObject.
  protected transient ObjectProperty<Controller<?>> parent = new SimpleObjectProperty<>();
  /**
   * writeObject stores this value's ordinal. It must not be null when serializing, and reordering
   * EvalResult constants changes what old streams read back.
   */
  protected transient ObjectProperty<EvalResult> evalResult = new SimpleObjectProperty<EvalResult>(
      EvalResult.UNEVALUATED);

  /**
   * Creates a controller with elements from a JSON object.
   * 
   * @param jn
   *          JSON node with the elements
   * @param parent
   *          parent element of this controller
   */
  public Controller(JsonNode jn, Controller<?> parent) {
    // Only the list is created here; parent, factory and name prefix stay unset, so createElement
    // needs the other constructor.
    this.elements = new ArrayList<>();
  }

  /**
   * Creates a controller with elements of type T and the given name.
   * 
   * @param parent
   *          parent element of this controller
   * @param elementFactory
   *          Factory for generating new elements
   * @param defaultGenericTypeNamePrefix
   *          the prefix for generated element names
   */
  public Controller(Controller<?> parent,
      ControllerFactory<T> elementFactory,
      String defaultGenericTypeNamePrefix) {
    this.elements = new ArrayList<T>();
    this.parent.setValue(parent);
    this.elementFactory = elementFactory;
    this.defaultGenericTypeNamePrefix = defaultGenericTypeNamePrefix;
  }

  /**
   * Converts this element to a JSON object.
   * 
   * @param om
   *          the JSON object mapper
   * @param parent
   *          parent of this element
   * @return a JSON node with the elements
   */
  public abstract ObjectNode toJson(ObjectMapper om,
      Controller<?> parent);

  /**
   * Returns the parent of this controller.
   * 
   * @return this controller's parent
   */
  public Controller<?> getParent() {
    return parent.getValue();
  }

  /**
   * Sets the parent for this controller.
   * 
   * @param newParent
   *          parent of this controller
   */
  public void setParent(Controller<?> newParent) {
    this.parent.setValue(newParent);
  }

  /**
   * Returns the property object corresponding to the parent.
   * 
   * @return the parent property
   */
  public ObjectProperty<Controller<?>> getParentProperty() {
    return this.parent;
  }

  /**
   * Creates a new element and returns the object.
   * 
   * @return the newly created element
   */
  public T createElement() {
    String elementName = generateElementName();
    return createElement(elementName);
  }

  /**
   * Creates a new element with the given name and returns the object.
   * 
   * @param elementName
   *          the new name of the element to create
   * @return the newly created element
   */
  public T createElement(String elementName) {
    // The factory receives this controller as the parent. The name is checked before the element
    // is added, so it is never compared with itself.
    T element = elementFactory.newInstance(this);
    // Attempt to rename the element with the user's supplied name
    if (!renameElement(element, elementName)) {
      // If renaming fails, generate a new element name.
      element.setName(generateElementName());
    }
    elements.add(element);
    GlobalSettings.registerChange();
    return element;
  }

  /**
   * Adds the given element to this controller and returns true. If the
   * element's name is not unique, then the element is not added and
   * returns false.
   * 
   * @param element
   *          the element to add
   * @return true if the element has been added, false otherwise
   */
  public Boolean addElement(T element) {
    // Names are compared with equals, so uniqueness is case-sensitive. The parent is set only when
    // the element is actually added.
    if (elementNameIsUnique(element.getName())) {
      elements.add(element);
      element.setParent(this);
      GlobalSettings.registerChange();
      return true;
    }
    return false;
  }

  /**
   * Adds the given element at the given location to this controller and
   * returns true.
   * 
   * If the element's name is not unique, then the element is not added
   * and returns false.
   * 
   * @param element
   *          the element to add
   * @param location
   *          index of the element
   * @return true if the element has been added, false otherwise
   */
  public Boolean addElementAtIndex(T element, int location) {
    if (elementNameIsUnique(element.getName())) {
      // Unlike addElement, this leaves the element's parent unchanged. The location must lie in
      // 0..size or an IndexOutOfBoundsException is thrown.
      elements.add(location, element);
      GlobalSettings.registerChange();
      return true;
    }
    return false;
  }

  /**
   * Adds the given element to this controller and returns true. If the
   * element's name is not unique, then the previous element is removed
   *
   * @param element
   *          the element to add
   * @return true
   */
  public Boolean addElementAndReplace(T element) {
    // Names are unique within the list, so removing the one match lets addElement succeed. The
    // replacement goes to the end, not to the old position.
    if (!elementNameIsUnique(element.getName())) {
      T elementToReplace = getElementByName(element.getName());
      elements.remove(elementToReplace);
    }
    addElement(element);
    GlobalSettings.registerChange();
    return true;
  }

  public void resetEvalResult() {
    setEvalResult(EvalResult.UNEVALUATED);
  }

  /**
   * Returns this controller's elements.
   * 
   * @return the list of elements of this controller
   */
  public List<T> getElements() {
    // Returns the live list. Changes made through it skip the uniqueness check and registerChange.
    return elements;
  }

  /**
   * Sets the contained elements to the given array list.
   * 
   * @param elements
   *          a collection of Controller elements
   */
  public void setElements(ArrayList<T> elements) {
    // The list is taken as is: names are not checked for uniqueness and parents are not updated.
    this.elements = elements;
    GlobalSettings.registerChange();
  }

  /**
   * Returns the name of this controller.
   * 
   * @return the controller's name
   */
  public String getName() {
    return elementName.get();
  }

  /**
   * Sets the name for this controller.
   * 
   * @param elementName
   *          the controller's new name
   */
  public void setName(String elementName) {
    this.elementName.setValue(elementName);
    GlobalSettings.registerChange();
  }

  /**
   * Returns the property object corresponding to this element name.
   * 
   * @return the element name property
   */
  public StringProperty nameProperty() {
    return this.elementName;
  }

  /**
   * Removes the specified element from this controller and returns true.
   * 
   * If the element is not contained within this controller then the
   * element is not removed and returns false.
   * 
   * @param element
   *          the element to be removed.
   * 
   * @return true if this controller contained the specified element
   */
  public boolean removeElement(T element) {
    // A change is registered even when the element was not present.
    GlobalSettings.registerChange();
    return elements.remove(element);
  }

  /**
   * Renames an element in this controller.
   * 
   * @param element
   *          the element to rename
   * @param newElementName
   *          the element's name
   * @return true if the element has been renamed, false otherwise
   */
  public boolean renameElement(T element, String newElementName) {
    // Check first that the name is unique. If it is not, return false.
    if (!elementNameIsUnique(newElementName)) {
      return false;
    }
    element.setName(newElementName);
    GlobalSettings.registerChange();
    return true;
  }

  /**
   * Sets the controller's evaluation result.
   * 
   * @param er
   *          the evaluation result
   * 
   */
  public void setEvalResult(EvalResult er) {
    evalResult.set(er);
  }

  /**
   * Returns the controller's evaluation result property.
   * 
   * @return the property object of the evaluation result
   * 
   */
  public ObjectProperty<EvalResult> evalResultProperty() {
    return evalResult;
  }

  /**
   * Returns the controller's evaluation result.
   * 
   * @return the evaluation result object
   */
  public EvalResult getEvalResult() {
    return evalResult.getValue();
  }

  /**
   * Returns true if the name is distinct from the name of all the
   * controller's elements.
   * 
   * @param elementName
   *          name of the controller
   * @return true if the name is unique, false otherwise
   */
  public boolean elementNameIsUnique(String elementName) {
    for (T currentElement : elements) {
      // Every stored element must have a non-null name, or this call throws NullPointerException.
      if (currentElement.getName().equals(elementName)) {
        return false;
      }
    }
    return true;
  }

  /**
   * Returns the controller with the given name. If no such controller,
   * it returns null.
   * 
   * @param name
   *          the controller's name
   * @return the element with the given name, or null
   */
  public T getElementByName(String name) {
    // Returns the first match; with unique names it is the only one.
    for (T currentElement : elements) {
      if (currentElement.getName().equals(name)) {
        return currentElement;
      }
    }
    return null;
  }

  /**
   * Returns a new unique default name for an element of this controller
   * 
   * @return the default name
   */
  private String generateElementName() {
    // Generate name based on the element type prefix
    String currentName = defaultGenericTypeNamePrefix + elementNameCounter;
    // The counter only moves forward and is serialized, so numbering continues across saves.
    // Example: with prefix "World-" and counter 0, if World-0 and World-1 exist, World-2 is
    // returned and the counter is left at 2.
    while (!elementNameIsUnique(currentName)) {
      elementNameCounter++;
      currentName = defaultGenericTypeNamePrefix + elementNameCounter;
    }
    return currentName;
  }

  /**
   * 
   * Enable serialization for this class. Since we cannot serialize some
   * objects we override the writeObject method so that these properties
   * are handled.
   * 
   * @param s
   *          the output stream
   * 
   */
  private void writeObject(ObjectOutputStream s) throws IOException {
    // Perform the default serialization for all non-transient,
    // non-static fields
    s.defaultWriteObject();
    // readObject must read these values in the same order: default fields, then the ordinal, then
    // the name. writeUTF throws on a null name or on more than 65535 encoded bytes.
    s.writeInt(evalResult.getValue().ordinal());
    s.writeUTF(this.getName());
  }

  /**
   * Restores the transient properties of the controller.
   * 
   * @param s
   *          the input stream
   * @throws IOException
   *           if reading from the stream fails
   * @throws ClassNotFoundException
   *           if a serialized class cannot be found
   */
  private void readObject(ObjectInputStream s)
      throws IOException, ClassNotFoundException {
    // Field initializers do not run for transient fields on deserialization, so all three
    // properties must be rebuilt here.
    s.defaultReadObject();
    // Read the evaluation result
    evalResult = new SimpleObjectProperty<EvalResult>(
        EvalResult.values()[s.readInt()]);
    elementName = new SimpleStringProperty(s.readUTF());
    // The parent is not stored, so it stays empty until the owner sets it again.
    parent = new SimpleObjectProperty<>();
  }

}
