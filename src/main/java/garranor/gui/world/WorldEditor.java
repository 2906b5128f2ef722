/*
 * Builds a vertical palette of shape toggle buttons, with one group per block size and one button
 * per block type inside each group. All buttons share one toggle group, so at most one shape is
 * selected at a time. Each button's shape and frame are bound to size properties that
 * updateOnResize recomputes from UIWorld.TILE_SIZE, so resizing tiles rescales the whole palette
 * and its size labels. Callers read the current choice through hasSelectedToggle and the two
 * getters, which return null when nothing is selected.
 */
package garranor.gui.world;

import java.util.ArrayList;

import javafx.beans.property.SimpleDoubleProperty;
import javafx.geometry.Pos;
import javafx.scene.control.Label;
import javafx.scene.control.Toggle;
import javafx.scene.control.ToggleButton;
import javafx.scene.control.ToggleGroup;
import javafx.scene.layout.Priority;
import javafx.scene.layout.Region;
import javafx.scene.layout.StackPane;
import javafx.scene.layout.VBox;

import garranor.core.block.BlockSize;
import garranor.core.block.BlockType;

public class WorldEditor extends VBox {
	
	/**
	 * Lower bound that getValueWithMinimumFloor applies to every computed shape and frame size.
	 */
	private static final double MIN_BUTTON_SIZE = 15;
	private ToggleGroup toggleButtonGroup;
	/**
	 * Size labels from every group, kept so updateOnResize can restyle their font size together.
	 */
	private ArrayList<Label> labels = new ArrayList<Label>();
	/**
	 * These four properties hold the shared side lengths for small, medium and large shapes and
	 * for the button frame; every region bound to one follows each value updateOnResize sets.
	 */
	private SimpleDoubleProperty smallSize = new SimpleDoubleProperty();
	private SimpleDoubleProperty mediumSize = new SimpleDoubleProperty();
	private SimpleDoubleProperty largeSize = new SimpleDoubleProperty();
	private SimpleDoubleProperty buttonSize = new SimpleDoubleProperty();
	
	public WorldEditor() {
		this.getStyleClass().add("world-editor");
		this.setAlignment(Pos.CENTER);
		
		toggleButtonGroup = new ToggleGroup();
		
		// Growable spacers at both ends, together with those added per group, spread the groups
		// over the editor's height.
		this.getChildren().add(createSpacer());
		for(BlockSize blockSize:BlockSize.values()) {
			// configureTripletVbox appends the MEDIUM and LARGE spacers to this editor while the
			// group is being built, so they land just before that group.
			this.getChildren().addAll(createButtonTriplet(blockSize));
		}
		this.getChildren().add(createSpacer());
	}
	
	private VBox createButtonTriplet(BlockSize blockSize) {
		VBox sizeVbox = new VBox();
		// Recomputes all sizes and restyles the labels collected so far; this group's label is
		// only added afterwards.
		updateOnResize();
		configureTripletVbox(sizeVbox, blockSize);
		
		for (BlockType blockType:BlockType.values()) {
			ToggleButton toggleButton = configureNewButton(blockSize, blockType);
			toggleButton.getStyleClass().add("custom-toggle-button");
			toggleButton.setToggleGroup(toggleButtonGroup);
			
			// A growable spacer after each button spreads the buttons within the group.
			sizeVbox.getChildren().addAll(toggleButton, createSpacer());
		}
		
		// One listener is added per group, and each call recomputes every size, not only this
		// group's.
		UIWorld.TILE_SIZE.addListener((observable, oldVal, newVal) -> updateOnResize());
		return sizeVbox;
	}
	
	private VBox configureTripletVbox(VBox sizeVbox, BlockSize blockSize) {
		Label sizeLabel = new Label();
		sizeVbox.setAlignment(Pos.CENTER);
		sizeVbox.getChildren().add(createSpacer());

		// Only the MEDIUM group gets the sub-menu style. MEDIUM adds a plain spacer, then a styled
		// one, and LARGE adds a styled one, then a plain one. The styled spacers therefore sit
		// directly on both sides of the Medium group.
		switch (blockSize){
			case SMALL:
				sizeLabel.setText("Small");
				break;
			case MEDIUM:
				sizeVbox.getStyleClass().add("world-editor-sub-menu");
				sizeLabel.setText("Medium");
				Region firstSpacer = createSpacer();
				Region secondSpacer = createSpacer();
				secondSpacer.getStyleClass().add("world-editor-sub-menu");
				this.getChildren().addAll(firstSpacer, secondSpacer);
				break;
			case LARGE:
				sizeLabel.setText("Large");
				Region thirdSpacer = createSpacer();
				Region fourthSpacer = createSpacer();
				thirdSpacer.getStyleClass().add("world-editor-sub-menu");
				this.getChildren().addAll(thirdSpacer, fourthSpacer);
				break;
		}
		sizeLabel.getStyleClass().add("world-editor-size-label");
		sizeVbox.getChildren().add(sizeLabel);
		// Recorded so updateOnResize can later set this label's font size.
		labels.add(sizeLabel);
		return sizeVbox;
	}

	private ToggleButton configureNewButton(BlockSize blockSize, BlockType blockType) {
		// The button carries its size and type so the getters can report the selection.
		ShapeToggleButton newToggleBtn = new ShapeToggleButton();
		Region shapeRegion = new Region();
		
		// The size picks the colour class and which shared size property the shape follows.
		switch (blockSize){
			case SMALL:
				shapeRegion.getStyleClass().add("shape-color-small");
				newToggleBtn.setBlockSize(BlockSize.SMALL);
				bindRegionToSize(shapeRegion, smallSize);
				break;
			case MEDIUM:
				shapeRegion.getStyleClass().add("shape-color-medium");
				newToggleBtn.setBlockSize(BlockSize.MEDIUM);
				bindRegionToSize(shapeRegion, mediumSize);
				break;
			case LARGE:
				shapeRegion.getStyleClass().add("shape-color-large");
				newToggleBtn.setBlockSize(BlockSize.LARGE);
				bindRegionToSize(shapeRegion, largeSize);
				break;
		}
		
		// The type adds a shape class beside the colour class; for example, a MEDIUM TRIANGLE
		// region holds shape-color-medium and shape-triangle.
		switch (blockType){
			case SQUARE:
				shapeRegion.getStyleClass().add("shape-square");
				newToggleBtn.setBlockType(BlockType.SQUARE);
				break;
			case TRIANGLE:
				shapeRegion.getStyleClass().add("shape-triangle");
				newToggleBtn.setBlockType(BlockType.TRIANGLE);
				break;
			case PENTAGON:
				shapeRegion.getStyleClass().add("shape-pentagon");
				newToggleBtn.setBlockType(BlockType.PENTAGON);
				break;
		}
		
		// The shape sits centred in a frame bound to buttonSize, so all buttons share one outer
		// size whatever their shape size.
		StackPane buttonPane = new StackPane();
		bindRegionToSize(buttonPane, buttonSize);
		buttonPane.getChildren().add(shapeRegion);
		newToggleBtn.setGraphic(buttonPane);
		return newToggleBtn;
	}
	
	public void updateOnResize() {
		double tileToButtonSizeRatio = 0.9;
		
		// With TILE_SIZE 50, 0.9 of it is 45, giving small 10 raised to 15, medium 25, large 40
		// and frame 35. With 100 they are 55, 70, 85 and 80, so large shapes exceed the frame by
		// 5.
		double newSmallSize = getValueWithMinimumFloor((UIWorld.TILE_SIZE.getValue() * tileToButtonSizeRatio - 35));
		double newMediumSize = getValueWithMinimumFloor((UIWorld.TILE_SIZE.getValue() * tileToButtonSizeRatio - 20));
		double newLargeSize = getValueWithMinimumFloor((UIWorld.TILE_SIZE.getValue() * tileToButtonSizeRatio - 5));
		double newButtonSize = getValueWithMinimumFloor((UIWorld.TILE_SIZE.getValue() * tileToButtonSizeRatio - 10));
		
		smallSize.setValue(newSmallSize);
		mediumSize.setValue(newMediumSize);
		largeSize.setValue(newLargeSize);
		buttonSize.setValue(newButtonSize);
		
		// The font size is a fifth of the tile size, for example 10 for tiles of 50.
		double newFontSize = (UIWorld.TILE_SIZE.getValue() * 10 / 50);
		for(Label label: labels) {
			label.setStyle("-fx-font-size:" + newFontSize + "!important;");
		}
	}
	
	/**
	 * Clamps from below only; values at or above 15 pass through unchanged.
	 */
	public double getValueWithMinimumFloor(double val) {
		if(val < MIN_BUTTON_SIZE)
			return MIN_BUTTON_SIZE;
		return val;
	}
	
	public void bindRegionToSize(Region region, SimpleDoubleProperty size) {
		// Binding pref, min and max to one value fixes the region as a square whose side tracks
		// the property; setting any of these directly while bound throws.
		region.prefHeightProperty().bind(size);
		region.prefWidthProperty().bind(size);
		region.minHeightProperty().bind(size);
		region.minWidthProperty().bind(size);
		region.maxHeightProperty().bind(size);
		region.maxWidthProperty().bind(size);
	}
	
	private Region createSpacer() {
		Region spacer = new Region();
		// Vgrow ALWAYS lets the spacer absorb spare vertical space inside a VBox.
		VBox.setVgrow(spacer, Priority.ALWAYS);
		return spacer;
	}
	
	public boolean hasSelectedToggle() {
		return toggleButtonGroup.getSelectedToggle() != null;
	}
	
	public BlockSize getToggleButtonBlockSize() {
		Toggle btn = toggleButtonGroup.getSelectedToggle();
		BlockSize blockSize = null;
		if (btn !=null) {
			// The cast holds because only ShapeToggleButtons are put into this group.
			blockSize = ((ShapeToggleButton) btn).getBlockSize();
		}
		return blockSize;
	}
	
	public BlockType getToggleButtonBlockType() {
		Toggle btn = toggleButtonGroup.getSelectedToggle();
		BlockType blockType = null;
		if (btn !=null) {
			// Same lookup as the size getter; null when no button is selected.
			blockType = ((ShapeToggleButton) btn).getBlockType();
		}
		return blockType;
	}
}
