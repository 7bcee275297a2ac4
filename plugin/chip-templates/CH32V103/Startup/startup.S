/* Start-up file of the CH32V103 template: sets the global and stack pointers, zeroes .bss and calls main. */
	.section .init, "ax", @progbits
	.globl _start
_start:
	.option push
	.option norelax
	la gp, __global_pointer$
	.option pop
	la sp, _stack_top
	la a0, __bss_start
	la a1, _end
1:	bgeu a0, a1, 2f
	sw zero, 0(a0)
	addi a0, a0, 4
	j 1b
2:	call main
3:	j 3b

	.section .bss
	.align 4
	.space 2048
_stack_top:
